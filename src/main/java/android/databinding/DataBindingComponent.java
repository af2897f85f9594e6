package android.databinding;

/**
 * Written per app by the data binding compiler (it is not in the runtime AAR). It would carry a
 * getter for every instance (non-static) binding adapter; the app has none, so it is empty.
 */
public interface DataBindingComponent {
}
