package cn.bravidor.handinfo.sms;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.bravidor.handinfo.testing.T;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.backend.Backend;

/** Small helpers of the SMS tests: views by text, dialogs, the payment window, the server's state. */
final class Sms {
    private Sms() {
    }

    /** The first shown TextView under root whose text contains the text, or null. */
    static TextView findText(View root, String text) {
        if (root instanceof TextView && root.isShown() && ((TextView) root).getText().toString().contains(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView t = findText(g.getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** The texts of the shown views with the id under root, in layout order. */
    static List<String> texts(View root, int id) {
        List<String> out = new ArrayList<>();
        collect(root, id, out);
        return out;
    }

    private static void collect(View v, int id, List<String> out) {
        if (v.getId() == id && v instanceof TextView && v.isShown()) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), id, out);
            }
        }
    }

    /**
     * The texts of the views with the id in every row of the list, top to bottom, as the user sees
     * them scrolling through it (the list is left scrolled to the top).
     */
    static List<String> allTexts(RecyclerView list, int id) {
        List<String> out = new ArrayList<>();
        int count = list.getAdapter().getItemCount();
        for (int pos = 0; pos < count; pos++) {
            list.scrollToPosition(pos);
            T.step();
            for (int i = 0; i < list.getChildCount(); i++) {
                for (String t : texts(list.getChildAt(i), id)) {
                    if (!out.contains(t)) {
                        out.add(t);
                    }
                }
            }
        }
        list.scrollToPosition(0);
        T.step();
        return out;
    }

    /** Scrolls the list to the row holding the text (searching from the top) and returns that row. */
    static View scrollTo(RecyclerView list, String text) {
        int count = list.getAdapter().getItemCount();
        for (int pos = 0; pos < count; pos++) {
            list.scrollToPosition(pos);
            T.step();
            for (int i = 0; i < list.getChildCount(); i++) {
                if (findText(list.getChildAt(i), text) != null) {
                    return list.getChildAt(i);
                }
            }
        }
        return null;
    }

    /** The row (child of the list) holding the text. */
    static View row(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (findText(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row with " + text);
    }

    /** Clicks the view with the id in the row holding the text. */
    static void clickInRow(ViewGroup list, String text, int id) {
        row(list, text).findViewById(id).performClick();
        T.step();
    }

    /** The view of the fragment MessageTaoCanActivity added last (its tabs are added one over another). */
    static View top(android.support.v4.app.FragmentActivity a) {
        List<android.support.v4.app.Fragment> fragments = a.getSupportFragmentManager().getFragments();
        return fragments.get(fragments.size() - 1).getView();
    }

    /** The screen goes to the background and comes back: its fragments stop and start again. */
    static void leaveAndReturn(android.app.Activity a) {
        android.app.Instrumentation instrumentation = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnStop(a);
        instrumentation.callActivityOnRestart(a);
        instrumentation.callActivityOnStart(a);
    }

    /** Taps the item of MessageTaoCanActivity's bottom menu with the text and lets the new tab come up. */
    static View tab(android.support.v4.app.FragmentActivity a, String item) {
        List<android.support.v4.app.Fragment> before = new ArrayList<>(a.getSupportFragmentManager().getFragments());
        findText(a.findViewById(cn.bravidor.handinfo.R.id.buttom_menu), item).performClick();
        T.idleUntil("tab " + item, () -> !before.containsAll(a.getSupportFragmentManager().getFragments()) && top(a) != null);
        return top(a);
    }

    /** The dialog shown last, not counting the "加载中..." progress dialogs of the requests. */
    static Dialog latestDialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (!(shown.get(i) instanceof android.app.ProgressDialog)) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** Presses a button (DialogInterface.BUTTON_POSITIVE / NEGATIVE) of the dialog shown last. */
    static void pressDialog(int which) {
        Dialog d = latestDialog();
        if (d instanceof AlertDialog) {
            ((AlertDialog) d).getButton(which).performClick();
        } else {
            ((android.app.AlertDialog) d).getButton(which).performClick();
        }
        T.step();
    }

    /** The message of the support AlertDialog shown last. */
    static String dialogMessage() {
        TextView message = latestDialog().findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Sets the user's prepaid balance (users[].PrePayShenYu, yuan) on the server. */
    static void setBalance(Backend backend, String userName, String yuan) {
        user(backend, userName).addProperty("PrePayShenYu", new java.math.BigDecimal(yuan));
    }

    /** The user's prepaid balance on the server, as "0.00". */
    static String balance(Backend backend, String userName) {
        return new java.math.BigDecimal(Backend.text(user(backend, userName), "PrePayShenYu")).setScale(2).toPlainString();
    }

    static JsonObject user(Backend backend, String userName) {
        return backend.find("users", "UserName", userName);
    }

    /** The state's orders of the user, in the order they were made. */
    static List<JsonObject> orders(Backend backend, String uid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : backend.objects("smsOrders")) {
            if (uid.equals(Backend.text(o, "Uid"))) {
                out.add(o);
            }
        }
        return out;
    }

    static List<String> cart(Backend backend, String uid) {
        List<String> out = new ArrayList<>();
        JsonElement c = backend.map("smsCarts").get(uid);
        if (c != null) {
            for (JsonElement e : c.getAsJsonArray()) {
                out.add(e.getAsString());
            }
        }
        return out;
    }

    static final int POSITIVE = DialogInterface.BUTTON_POSITIVE;

    /** Thrown instead of ending the JVM when the code under test calls System.exit. */
    static final class Exit extends SecurityException {
        final int status;

        Exit(int status) {
            this.status = status;
        }
    }

    /**
     * Runs the action with System.exit turned into an {@link Exit}, and gives the status it asked
     * for; fails when it did not ask. Skips the test (Assume) where the JVM allows no SecurityManager.
     */
    @SuppressWarnings("removal")
    static int exitStatusOf(Runnable action) {
        SecurityManager before = System.getSecurityManager();
        try {
            System.setSecurityManager(new SecurityManager() {
                @Override
                public void checkPermission(java.security.Permission perm) {
                }

                @Override
                public void checkPermission(java.security.Permission perm, Object context) {
                }

                @Override
                public void checkExit(int status) {
                    throw new Exit(status);
                }
            });
        } catch (UnsupportedOperationException e) {
            org.junit.Assume.assumeNoException("this JVM cannot stop System.exit", e);
        }
        try {
            action.run();
        } catch (Exit e) {
            return e.status;
        } finally {
            System.setSecurityManager(before);
        }
        throw new AssertionError("System.exit was not called");
    }
}
