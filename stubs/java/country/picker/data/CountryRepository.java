// Stand-in for country.picker.data.CountryRepository (country-picker data library: the list of
// countries with their dialling codes). Not served. The countries are the regions of
// java.util.Locale.getISOCountries(), named in the context's language, with the dialling code
// libphonenumber gives for each (PhoneNumberUtil.getCountryCodeForRegion); regions without one are
// left out. The list is sorted by name.
package country.picker.data;

import android.content.Context;
import android.os.Build;

import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

public final class CountryRepository {

    private CountryRepository() {
    }

    /** All countries with a dialling code, sorted by their name in the context's language. */
    public static CountryList loadCountries(Context context) {
        Locale language = Build.VERSION.SDK_INT >= 24
                ? context.getResources().getConfiguration().getLocales().get(0)
                : context.getResources().getConfiguration().locale;
        PhoneNumberUtil phoneNumbers = PhoneNumberUtil.getInstance();
        CountryList countries = new CountryList();
        for (String iso : Locale.getISOCountries()) {
            int dialCode = phoneNumbers.getCountryCodeForRegion(iso);
            if (dialCode > 0) {
                countries.add(new CountryInfo(new Locale("", iso).getDisplayCountry(language), iso, dialCode));
            }
        }
        final Collator collator = Collator.getInstance(language);
        Collections.sort(countries, new Comparator<CountryInfo>() {
            @Override
            public int compare(CountryInfo a, CountryInfo b) {
                return collator.compare(a.getName(), b.getName());
            }
        });
        return countries;
    }

    /** A list of countries that finds a country's position by ISO code or dialling code. */
    public static class CountryList extends ArrayList<CountryInfo> {

        /** Position of the country with this ISO code (any case); -1 when absent. */
        public int positionOf(String isoCode) {
            for (int i = 0; i < size(); i++) {
                if (get(i).getIsoCode().equalsIgnoreCase(isoCode)) {
                    return i;
                }
            }
            return -1;
        }

        /**
         * Position of a country with this dialling code: the code's main country (as libphonenumber
         * names it, e.g. US for 1) when listed, else the first listed; -1 when absent.
         */
        public int positionOf(int dialCode) {
            int main = positionOf(PhoneNumberUtil.getInstance().getRegionCodeForCountryCode(dialCode));
            if (main >= 0) {
                return main;
            }
            for (int i = 0; i < size(); i++) {
                if (get(i).getDialCode() == dialCode) {
                    return i;
                }
            }
            return -1;
        }
    }
}
