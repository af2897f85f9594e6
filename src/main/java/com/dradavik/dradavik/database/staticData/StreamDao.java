/*
 * Declares the stream table operations: single and batch insert, delete by id or of every row, and
 * two observable queries, one over all streams and one filtered by degree id.
 */
package com.dradavik.dradavik.database.staticData;

import android.arch.lifecycle.LiveData;

import java.util.List;

public interface StreamDao {

    public void insert(StreamEntity stream);

    void insertAll(StreamEntity... streams);

    void deleteById(Integer id);

    void deleteAll();

    LiveData<List<StreamEntity>> getAllStreams();

    LiveData<List<StreamEntity>> getStreamsForDegree(int degreeId);
}
