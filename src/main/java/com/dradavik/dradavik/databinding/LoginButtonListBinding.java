/*
 * Keeps a login button and a recycler list as final public fields. They are set once when a
 * subclass constructor passes them in, together with the observed-field count that ViewDataBinding
 * needs.
 */
package com.dradavik.dradavik.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

public abstract class LoginButtonListBinding extends ViewDataBinding {
    public final Button btnLogin;
    public final RecyclerView recyclerView;

    protected LoginButtonListBinding(DataBindingComponent _bindingComponent, View _root,
        int _localFieldCount
        , Button btnLogin
        , RecyclerView recyclerView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnLogin = btnLogin;
        this.recyclerView = recyclerView;
    }

}
