package com.dradavik.dradavik.custom;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dradavik.dradavik.R;
import com.dradavik.dradavik.databinding.AbstractCountryItemBinding;

import country.picker.data.CountryInfo;

/**
 * Adapter for a country spinner. The closed spinner shows only "+" and the dial code. Each
 * open-list row shows a flag drawable and a text line built from the item.
 */
public class CountrySpinnerAdapter extends ArrayAdapter<CountryInfo> {

    private LayoutInflater inflater;

    public CountrySpinnerAdapter(Context context) {
        // The resource id is 0 because both row-building methods are overridden and never fall
        // back to the base layout.
        super(context, 0);
        inflater = LayoutInflater.from(context);
    }

    /**
     * Builds a drawable name from "country_" and the ISO code in lower case, so "US" looks up
     * "country_us". getIdentifier returns 0 when no such drawable exists.
     */
    private int getFlagResId(@NonNull CountryInfo country){
        return getContext().getResources()
            .getIdentifier("country_"+country.getIsoCode().toLowerCase(), "drawable", getContext().getPackageName());
    }

    @NonNull
    @Override
    public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // The binding is kept in the row's tag so that a recycled row skips inflation and only
        // rebinds.
        ViewHolder holder;
        View view;
        if(convertView == null) {
            holder = new ViewHolder();
            AbstractCountryItemBinding binding = DataBindingUtil.inflate(inflater, R.layout.dradavik_country_spinner_item,
                parent, false);
            view = binding.getRoot();
            holder.binding = binding;
            view.setTag(holder);
        }else {
            view = convertView;
            holder = (ViewHolder) convertView.getTag();

        }
        CountryInfo country = getItem(position);
        holder.binding.flagImage.setImageResource(getFlagResId(country));
        // Joins the name and dial code with three spaces and brackets, so "X" and "91" give
        // "X   (+91)".
        holder.binding.countryText.setText(country.getName() + "   (+"+country.getDialCode()+")");
        return view;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        CountryInfo country = getItem(position);

        TextView textView;
        if (convertView == null) {
            textView = new TextView(getContext());
        } else {
            textView = (TextView) convertView;
        }

        // Styling is set on every call, so a reused view and a new view look the same.
        textView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_mobile, 0, 0, 0);
        textView.setPadding(15, 0, 5, 0);
        textView.setTextColor(getContext().getResources().getColor(R.color.black));

        textView.setCompoundDrawablePadding(15);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setTextSize(15);
        // A null item shows empty text instead of "+null".
        textView.setText(country != null ? "+"+country.getDialCode() : "");

        return textView;
    }

    private static class ViewHolder {
        AbstractCountryItemBinding binding;
    }
}
