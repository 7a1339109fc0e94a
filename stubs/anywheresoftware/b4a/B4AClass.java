// Stand-in for the B4A runtime, written for this project from the app's calls (not the original runtime).
package anywheresoftware.b4a;

/** Marks a class module. */
public interface B4AClass {
    class ImplB4AClass implements B4AClass {
        public BA ba;

        public ImplB4AClass() {
        }

        /** True once the class's _initialize has given it a BA. */
        public boolean IsInitialized() {
            return ba != null;
        }

        /** The BA of the activity now shown for this module, else the class's own BA. */
        public BA getActivityBA() {
            if (ba != null && ba.sharedProcessBA != null && ba.sharedProcessBA.activityBA != null) {
                BA a = ba.sharedProcessBA.activityBA.get();
                if (a != null) return a;
            }
            return ba;
        }
    }
}
