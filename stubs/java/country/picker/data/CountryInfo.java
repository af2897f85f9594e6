// Stand-in for country.picker.data.CountryInfo (country-picker data library: one country). Not
// served. Made by CountryRepository from java.util.Locale and libphonenumber.
package country.picker.data;

public class CountryInfo {

    private final String name;
    private final String isoCode;
    private final int dialCode;

    CountryInfo(String name, String isoCode, int dialCode) {
        this.name = name;
        this.isoCode = isoCode;
        this.dialCode = dialCode;
    }

    /** The country's name in the device language, e.g. "India". */
    public String getName() {
        return name;
    }

    /** The ISO 3166 two-letter code in upper case, e.g. "IN". */
    public String getIsoCode() {
        return isoCode;
    }

    /** The international dialling code, e.g. 91. */
    public int getDialCode() {
        return dialCode;
    }

    @Override
    public String toString() {
        return name + " (+" + dialCode + ")";
    }
}
