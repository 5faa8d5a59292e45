/*
 * Stand-in for androidx.viewbinding:viewbinding, which no registry here serves: the one member the
 * app's hand-written bindings and ViewBindingActivity/ViewBindingFragment call.
 */
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
