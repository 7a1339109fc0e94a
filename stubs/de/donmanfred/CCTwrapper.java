// Stand-in for the CustomTabs wrapper library, written for this project: opens a URL in the browser.
package de.donmanfred;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import anywheresoftware.b4a.BA;

public class CCTwrapper {
    /** Opens the URL with a VIEW intent (a Custom Tab where the browser offers one). */
    public void Initialize(BA ba, String eventName, String url) {
        Context c = ba.activity != null ? ba.activity : ba.context;
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        android.os.Bundle session = new android.os.Bundle();
        session.putBinder("android.support.customtabs.extra.SESSION", null); // asks for a Custom Tab
        i.putExtras(session);
        if (ba.activity == null) i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        c.startActivity(i);
    }
}
