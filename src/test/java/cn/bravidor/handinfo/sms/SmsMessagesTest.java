/*
 * Logs in, opens MainActivity, switches to the SMS tab and checks the titles, dates and count in
 * NewMessageFragment's list. It then sends synthetic two-finger gestures to the list and checks
 * that the text size moves in steps. pinch builds a five-event gesture out of event, which makes
 * one- or two-pointer MotionEvents at the view's horizontal centre.
 */
package cn.bravidor.handinfo.sms;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import cn.bravidor.handinfo.Activity.MainActivity;
import cn.bravidor.handinfo.R;
import cn.bravidor.handinfo.fragment.NewMessageFragment;
import cn.bravidor.handinfo.testing.AppTestBase;
import cn.bravidor.handinfo.testing.T;

import org.junit.Test;
import org.robolectric.Robolectric;

/** J36: the messages sent to the account's phone, on the 短信 tab. */
public class SmsMessagesTest extends AppTestBase {

    @Test
    public void j36_smsTabShowsTheMessagesSentToTheAccountsPhone() {
        loginAs("test", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        T.step();
        main.findViewById(R.id.buttom_menu_item5).performClick();
        // The tab click swaps the fragment in main_content asynchronously, so the test waits until
        // NewMessageFragment is found there before it reads that fragment's view.
        T.idleUntil("SMS tab", () -> main.getSupportFragmentManager().findFragmentById(R.id.main_content) instanceof NewMessageFragment);
        View root = main.getSupportFragmentManager().findFragmentById(R.id.main_content).getView();
        RecyclerView list = root.findViewById(R.id.recyclerView);
        T.idleUntil("messages", () -> Sms.findText(list, "沙钢5月下旬建材出厂价格平盘") != null);
        assertEquals("20日上海螺纹钢HRB400E 20mm主流3720元/吨，涨20。", Sms.texts(list, R.id.smsTitle).get(0));
        assertEquals("05-20 16:02", Sms.texts(list, R.id.smsDate).get(0));
        assertEquals(3, Sms.texts(list, R.id.smsTitle).size());

        // spreading two fingers on the list makes the messages' text bigger, pinching smaller
        float size = ((TextView) Sms.findText(list, "沙钢5月下旬建材出厂价格平盘")).getTextSize();
        pinch(list, 100, 300);
        T.step();
        float bigger = ((TextView) Sms.findText(list, "沙钢5月下旬建材出厂价格平盘")).getTextSize();
        // Each gesture moves the text size by 2: one spread gives size + 2, then two pinches give
        // size - 2.
        assertEquals(size + 2, bigger, 0.01f);
        pinch(list, 300, 100);
        pinch(list, 300, 100);
        T.step();
        assertEquals(size - 2, ((TextView) Sms.findText(list, "沙钢5月下旬建材出厂价格平盘")).getTextSize(), 0.01f);
    }

    /** Two fingers down at the given distance apart, moved to the other, and lifted. */
    static void pinch(View v, float from, float to) {
        // Every event shares one down time and event time, so the gesture takes no time at all.
        long t = android.os.SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f;
        float y = v.getHeight() / 2f;
        v.dispatchTouchEvent(event(t, MotionEvent.ACTION_DOWN, x, y, -1));
        // Pointer index 1 is packed into the action's index bits, so the second finger's down and
        // up events refer to that pointer.
        v.dispatchTouchEvent(event(t, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x, y, from));
        // The move only changes the second finger's distance from 'from' to 'to'; the first
        // pointer keeps its position.
        v.dispatchTouchEvent(event(t, MotionEvent.ACTION_MOVE, x, y, to));
        v.dispatchTouchEvent(event(t, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x, y, to));
        v.dispatchTouchEvent(event(t, MotionEvent.ACTION_UP, x, y, -1));
    }

    /** One finger at (x, y), and a second one the distance below it when distance >= 0. */
    private static MotionEvent event(long t, int action, float x, float y, float distance) {
        // A negative distance means a single finger, used for the plain DOWN and UP that open and
        // close the gesture.
        int count = distance < 0 ? 1 : 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = x;
            // Both fingers start 150 above the vertical centre; for example, in a view 600 tall
            // with distance 300, y is 300, so the fingers sit at 150 and 450.
            coords[i].y = i == 0 ? y - 150 : y - 150 + distance;
        }
        // Meta and button state are 0, x and y precision are 1, and device, edge flags, source and
        // flags are 0.
        return MotionEvent.obtain(t, t, action, count, props, coords, 0, 0, 1f, 1f, 0, 0, 0, 0);
    }
}
