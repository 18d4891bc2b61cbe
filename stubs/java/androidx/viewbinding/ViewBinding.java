// Stand-in for androidx.viewbinding (not on Maven Central): the one interface PowerMenu's binding classes implement.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {

    View getRoot();
}
