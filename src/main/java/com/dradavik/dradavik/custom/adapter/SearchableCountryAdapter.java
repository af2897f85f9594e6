/*
 * Adapter for a spinner or filterable text field over Country items, showing and matching on each
 * item's code. It keeps two lists: countries is what getCount, getItem and getView read, and
 * unfilteredCountries is the full snapshot that CountryFilter searches. A filter pass runs
 * performFiltering on a worker thread over the snapshot, then publishResults on the UI thread
 * swaps the result into countries.
 */
package com.dradavik.dradavik.custom.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.dradavik.dradavik.R;
import com.dradavik.dradavik.custom.CustomTextView;
import com.dradavik.dradavik.custom.model.Country;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows and filters Country items by code. getItem returns the code string, not the Country, so
 * filter and spinner consumers receive the code.
 */
public class SearchableCountryAdapter extends ArrayAdapter implements Filterable {

    /**
     * List currently shown; a filter result replaces it, so positions follow the filtered order.
     */
    private ArrayList<Country> countries;
    /**
     * Copy of the full list that filtering reads; filtering never shrinks it.
     */
    private ArrayList<Country> unfilteredCountries;
    /**
     * Created lazily by getFilter and then reused.
     */
    private CountryFilter filter;

    public SearchableCountryAdapter(@NonNull Context context, int resource, @NonNull List<Country> countries) {
        super(context, resource, countries);
        // The cast needs the caller's list to be an ArrayList, else ClassCastException; the field
        // shares that list, while the snapshot is a separate copy.
        this.countries = (ArrayList<Country>) countries;
        unfilteredCountries = new ArrayList<>(this.countries);
    }

    public String getCountryCode(int position){
        return countries.get(position).getCode();
    }


    /**
     * Replaces both lists together without notifying observers, so the view changes only after a
     * later notify or filter pass.
     */
    public void setCountries(ArrayList<Country> countries) {
        this.countries = countries;
        this.unfilteredCountries = new ArrayList<>(this.countries);
    }

    public Country getCountry(int position){
        return countries.get(position);
    }

    @Override
    public int getCount() {
        return countries.size();
    }

    @NonNull
    @Override
    public Filter getFilter() {
        if (filter == null){
            filter = new CountryFilter();
        }
        return filter;
    }

    @Override
    public Object getItem(int position) {
        return getCountryCode(position);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // Inflates a fresh view on every call; the root of spinner_layout must be a CustomTextView
        // for the cast below.
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.spinner_layout, parent, false);

        ((CustomTextView)view).setText(countries.get(position).getCode());

        return view;
    }

    private class CountryFilter extends Filter{


        @Override
        public CharSequence convertResultToString(Object resultValue) {
            return super.convertResultToString(resultValue);
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();

            // Rebuilds the snapshot from the shown list when it is missing or empty, so filtering
            // still has data to search.
            if (unfilteredCountries == null || unfilteredCountries.size() == 0) {
                unfilteredCountries = new ArrayList<>(countries);
            }

            // A non-empty constraint keeps codes containing it, ignoring case, so "b1" keeps code
            // "AB12" and drops "AC12"; a null or empty constraint returns a copy of the whole
            // snapshot.
            if (constraint != null && constraint.length()!=0) {
                String constraintString = constraint.toString().toLowerCase();

                //noinspection UnnecessaryLocalVariable
                ArrayList<Country> list = unfilteredCountries;
                int count = list.size();
                ArrayList<Country> filteredItems = new ArrayList<Country>(count);

                for (int i = 0; i < count; i++) {
                    Country country = list.get(i);
                    if(country.getCode().toLowerCase().contains(constraintString))
                        filteredItems.add(list.get(i));
                }

                filterResults.values = filteredItems;
                filterResults.count = filteredItems.size();

            }else{
                // A copy, so later changes to countries cannot alter the snapshot.
                ArrayList<Country> list = new ArrayList<>(unfilteredCountries);
                filterResults.values = list;
                filterResults.count = list.size();
            }

            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            if (results.values != null)
                countries = (ArrayList<Country>) results.values;
            else if (unfilteredCountries != null && unfilteredCountries.size() > 0)
                countries = new ArrayList<>(unfilteredCountries);
            else if(countries == null)
                countries = new ArrayList<>();

            // Zero matches invalidate the data set instead of reporting a change, e.g. constraint
            // "zz" when no code contains it.
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }
}
