// Stand-in for AppCompat's ActionBar, under the names the app calls: it hands on to the
// framework's ActionBar.
package androidx.appcompat.app;

public class ActionBar {
    private final android.app.ActionBar bar;

    ActionBar(android.app.ActionBar bar) {
        this.bar = bar;
    }

    public void b(int title) {
        bar.setTitle(title);
    }

    public void d(boolean showHomeAsUp) {
        bar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }

    public void f(boolean showHome) {
        bar.setDisplayShowHomeEnabled(showHome);
    }
}
