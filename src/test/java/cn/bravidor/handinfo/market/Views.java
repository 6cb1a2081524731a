package cn.bravidor.handinfo.market;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.support.v7.widget.RecyclerView;
import android.widget.AbsListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import cn.bravidor.handinfo.testing.T;

/** Finding and tapping views of the market screens in tests. */
final class Views {
    private Views() {
    }

    /** The views of the type under root (root included), in tree order, that the test accepts. */
    static <V extends View> List<V> all(View root, Class<V> type, Predicate<V> test) {
        List<V> out = new ArrayList<>();
        if (root == null) {
            return out;
        }
        if (type.isInstance(root) && test.test(type.cast(root))) {
            out.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(all(((ViewGroup) root).getChildAt(i), type, test));
            }
        }
        return out;
    }

    static <V extends View> List<V> all(View root, Class<V> type) {
        return all(root, type, v -> true);
    }

    /** The shown TextView whose text is exactly text, or null. */
    static TextView text(View root, String text) {
        List<TextView> hits = all(root, TextView.class, v -> v.isShown() && text.contentEquals(v.getText()));
        return hits.isEmpty() ? null : hits.get(0);
    }

    /** Taps the cell of the list or grid whose text is text (the laid-out child), as a finger does. */
    static void tapCell(AbsListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (!all(child, TextView.class, v -> text.contentEquals(v.getText())).isEmpty()) {
                int position = list.getFirstVisiblePosition() + i;
                list.performItemClick(child, position, list.getItemIdAtPosition(position));
                return;
            }
        }
        throw new AssertionError("no cell \"" + text + "\" among " + texts(list));
    }

    /** The texts of the TextViews under root. */
    static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        for (TextView v : all(root, TextView.class)) {
            out.add(v.getText().toString());
        }
        return out;
    }

    /** The next activity the activity started that is of the class, skipping others; null if none. */
    static Intent started(Activity from, Class<?> type) {
        Intent intent;
        while ((intent = shadowOf(from).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) {
                return intent;
            }
        }
        return null;
    }

    /** Scrolls the list until a row shows the text (as a finger would) and returns that TextView, or null. */
    static TextView scrollTo(RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            TextView hit = text(list, text);
            if (hit != null) {
                return hit;
            }
            list.scrollToPosition(i);
            T.step();
        }
        return text(list, text);
    }

    /** Steps frames until the server has had no new request for a while (the screen's last replies are in). */
    static void quiet() {
        int[] seen = {-1};
        int[] still = {0};
        T.idleUntil("no more requests", () -> {
            int now = stubs.backend.Backend.get().received().size();
            still[0] = now == seen[0] ? still[0] + 1 : 0;
            seen[0] = now;
            return still[0] >= 15;
        });
    }

    /** The list row (R.id.list_item) that holds the view. */
    static View row(View inRow) {
        View v = inRow;
        while (v.getId() != cn.bravidor.handinfo.R.id.list_item && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** The last request of the action the server received, or null. */
    static com.google.gson.JsonObject last(String action) {
        com.google.gson.JsonObject hit = null;
        for (com.google.gson.JsonObject o : stubs.backend.Backend.get().received()) {
            hit = action.equals(o.get("action").getAsString()) ? o : hit;
        }
        return hit;
    }

    /** How many requests of the action the server received. */
    static int count(String action) {
        int n = 0;
        for (com.google.gson.JsonObject o : stubs.backend.Backend.get().received()) {
            n += action.equals(o.get("action").getAsString()) ? 1 : 0;
        }
        return n;
    }
}
