/*
 * Parses JSON with a plain Gson into Job and ProjectDetail and checks how their fields read values
 * of different kinds: job locations given as one string or as an array of objects, and a numeric
 * team size read into a String field. For a value of an unexpected kind it checks the fallback
 * (null or "0") and that the fields after it are still read.
 */
package com.dradavik.dradavik.utils.jsonAdapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dradavik.dradavik.AppTestRunner;
import com.dradavik.dradavik.model.Job;
import com.dradavik.dradavik.model.portfolio.ProjectDetail;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The Gson field adapters the job and portfolio replies are read with. */
@RunWith(AppTestRunner.class)
public class JsonAdaptersTest {
    /**
     * No adapter is registered on this Gson, so any custom reading comes from the model classes
     * themselves.
     */
    private final Gson gson = new Gson();

    @Test
    public void jobLocationsReadFromTextOrArray() {
        Job fromText = gson.fromJson("{\"locations\":\"Pune, Delhi\",\"title\":\"QA Engineer\"}", Job.class);
        assertEquals(1, fromText.getLocations().size());
        // The text is not split at commas: it becomes one location entry holding the whole string.
        assertEquals("Pune, Delhi", fromText.getLocations().get(0).getAllLocationsStr());

        Job fromArray = gson.fromJson("{\"locations\":[{\"location\":\"Pune\",\"no_of_openings\":2},"
                + "{\"location\":\"Delhi\"}],\"title\":\"QA Engineer\"}", Job.class);
        assertEquals(2, fromArray.getLocations().size());
        // The first element's no_of_openings is read, while the second element lacks it and still
        // parses.
        assertEquals(Integer.valueOf(2), fromArray.getLocations().get(0).getNo_of_openings());
        assertEquals("Delhi", fromArray.getLocations().get(1).getLocation());

        // any other kind is skipped whole, so the fields after it are still read
        Job fromObject = gson.fromJson("{\"locations\":{\"location\":\"Pune\"},\"title\":\"QA Engineer\"}", Job.class);
        assertNull(fromObject.getLocations());
        assertEquals("QA Engineer", fromObject.getTitle());
    }

    @Test
    public void numberReadIntoTextField() {
        assertEquals("12", gson.fromJson("{\"team_size\":12,\"project_name\":\"Billing\"}", ProjectDetail.class).getTeam_size());
        // 7.0 reads as "7", so a whole-valued decimal loses its fraction.
        assertEquals("7", gson.fromJson("{\"team_size\":7.0}", ProjectDetail.class).getTeam_size());
        // a value of another kind reads "0" and is skipped whole
        ProjectDetail odd = gson.fromJson("{\"team_size\":[3,4],\"project_name\":\"Billing\"}", ProjectDetail.class);
        assertEquals("0", odd.getTeam_size());
        // project_name follows the array, so reading it proves the array was consumed in full.
        assertEquals("Billing", odd.getProject_name());
    }
}
