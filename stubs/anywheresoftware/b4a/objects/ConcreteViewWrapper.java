// Stand-in for the B4A runtime, written for this project: a ViewWrapper for any View (PanelWrapper.GetView).
package anywheresoftware.b4a.objects;

import android.view.View;

public class ConcreteViewWrapper extends ViewWrapper<View> {
}
