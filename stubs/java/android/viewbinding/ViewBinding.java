// Stand-in for android.viewbinding.ViewBinding (the view-binding runtime interface). Its artifact
// is not served; the data binding runtime 9.3.2 (android.databinding.ViewDataBinding) implements it.
package android.viewbinding;

import android.view.View;

/** A binding that holds an inflated view hierarchy. */
public interface ViewBinding {

    /** The outermost view of the bound layout. */
    View getRoot();
}
