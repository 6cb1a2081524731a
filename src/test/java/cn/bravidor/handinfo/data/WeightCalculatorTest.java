/*
 * Tests the theoretical-weight screen. Each case chooses a profile in the main spinner, sizes in
 * spinner1 to spinner4 in order, text in lzhs_et1 to lzhs_et4 and the weighed weight, then presses
 * jisuan and compares llzl_tv (weight) and jsfc_tv (deviation). The Before and After methods turn
 * Robolectric's real spinner selection on for each test and off again. choose calls T.stepFor(100)
 * after each selection, and check always chooses the profile before the sizes.
 */
package cn.bravidor.handinfo.data;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import cn.bravidor.handinfo.Activity.LiZhongHuanSuanActivity;
import cn.bravidor.handinfo.Activity.MainActivity;
import cn.bravidor.handinfo.R;
import cn.bravidor.handinfo.testing.T;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class WeightCalculatorTest extends DataTestBase {

    /**
     * Robolectric's spinner answers setSelection at once with the listener set at that moment; a
     * phone tells the listener at the next layout, after the screen has set all its listeners.
     */
    @Before
    public void spinnersAsOnAPhone() {
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @After
    public void spinnersBack() {
        // Clearing the property restores Robolectric's default spinner behaviour for later tests
        // in the same JVM.
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    /**
     * J34: from the drawer; for each profile its sizes, lengths and counts give the theoretical
     * weight in tons (3 decimals) and the weighed weight's deviation from it in % (2 decimals).
     */
    @Test
    public void weightOfEachProfile() {
        MainActivity main = open(MainActivity.class, new Intent()).get();
        Intent next = fromDrawer(main, "理重换算");
        LiZhongHuanSuanActivity calc = open(LiZhongHuanSuanActivity.class, next).get();
        T.stepFor(100);
        // profile, sizes chosen in spinner1..4, inputs lzhs_et1..4, weighed weight → weight, deviation
        check(calc, "圆钢", new String[]{}, new String[]{"20", "6", "10"}, "0.16", "0.148", "8.19");
        // The expected numbers fit deviation = (weighed − weight) / weight × 100, e.g. (2.2 −
        // 2.223) / 2.223 × 100 = −1.03.
        check(calc, "螺纹钢", new String[]{"20"}, new String[]{"9", "100"}, "2.2", "2.223", "-1.03");
        check(calc, "等边角钢", new String[]{"50", "5"}, new String[]{"6", "50"}, "1.1", "1.131", "-2.74");
        check(calc, "不等边角钢", new String[]{"100", "63", "8"}, new String[]{"6", "20"}, "1.2", "1.185", "1.24");
        // Results keep their trailing zeros, as in 0.600 here and −1.20 for 花纹板.
        check(calc, "槽钢", new String[]{"10"}, new String[]{"6", "10"}, "0.59", "0.600", "-1.74");
        check(calc, "工字钢", new String[]{"20a"}, new String[]{"6", "10"}, "1.7", "1.676", "1.45");
        check(calc, "H型钢", new String[]{"200", "200", "8", "12"}, new String[]{"12", "10"}, "5.9", "5.988", "-1.47");
        check(calc, "钢轨", new String[]{"43"}, new String[]{"12.5", "8"}, "4.5", "4.465", "0.78");
        check(calc, "无缝钢管", new String[]{}, new String[]{"100", "5", "6", "10"}, "0.7", "0.702", "-0.36");
        // These are the same inputs as 无缝钢管, yet the expected weight differs (0.703 against
        // 0.702), so the profile alone changes the result.
        check(calc, "焊管", new String[]{}, new String[]{"100", "5", "6", "10"}, "0.7", "0.703", "-0.41");
        check(calc, "钢板", new String[]{}, new String[]{"10", "2000", "1000", "5"}, "0.8", "0.785", "1.91");
        check(calc, "花纹板", new String[]{"4"}, new String[]{"2000", "1000", "5"}, "0.33", "0.334", "-1.20");
    }

    /** An empty field stops the calculation with the screen's message for that field. */
    @Test
    public void emptyFieldShowsItsMessage() {
        LiZhongHuanSuanActivity calc = open(LiZhongHuanSuanActivity.class, new Intent()).get();
        T.stepFor(100);
        choose(calc.findViewById(R.id.spinner), "钢板");
        // The second field is left empty. The calculation stops with that field's toast and writes
        // no weight.
        fill(calc, "10", "", "1000", "5");
        calc.findViewById(R.id.jisuan).performClick();
        assertEquals("长度不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(calc, R.id.llzl_tv));

        choose(calc.findViewById(R.id.spinner), "螺纹钢");
        // Only two fields are filled, and gbzl_tv was never set in this test.
        fill(calc, "9", "100");
        calc.findViewById(R.id.jisuan).performClick();
        // Without a weighed weight the theoretical weight is still shown; only the deviation is
        // withheld, with a toast asking for the weighed weight.
        assertEquals("0.200", text(calc, R.id.llzl_tv));
        assertEquals("请输入过磅重量", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(calc, R.id.jsfc_tv));
    }

    /**
     * The profile is the assertion message, so a failure names the case. Fields past the end of
     * inputs are left as they were and keep any text from earlier cases.
     */
    private static void check(LiZhongHuanSuanActivity calc, String profile, String[] sizes, String[] inputs,
                              String weighed, String weight, String deviation) {
        choose(calc.findViewById(R.id.spinner), profile);
        int[] spinners = {R.id.spinner1, R.id.spinner2, R.id.spinner3, R.id.spinner4};
        for (int i = 0; i < sizes.length; i++) {
            choose(calc.findViewById(spinners[i]), sizes[i]);
        }
        fill(calc, inputs);
        ((EditText) calc.findViewById(R.id.gbzl_tv)).setText(weighed);
        calc.findViewById(R.id.jisuan).performClick();
        assertEquals(profile, weight, text(calc, R.id.llzl_tv));
        assertEquals(profile, deviation, text(calc, R.id.jsfc_tv));
    }

    @SuppressWarnings("unchecked")
    private static void choose(Spinner spinner, String item) {
        // getPosition returns −1 for an item the adapter lacks. This is turned into an
        // AssertionError naming the item, instead of a setSelection(−1).
        int position = ((ArrayAdapter<String>) spinner.getAdapter()).getPosition(item);
        if (position < 0) {
            throw new AssertionError("no " + item + " to choose");
        }
        spinner.setSelection(position);
        T.stepFor(100);
    }

    /**
     * Values fill the fields in order, so at most four may be given; a fifth would index past the
     * fields array.
     */
    private static void fill(LiZhongHuanSuanActivity calc, String... inputs) {
        int[] fields = {R.id.lzhs_et1, R.id.lzhs_et2, R.id.lzhs_et3, R.id.lzhs_et4};
        for (int i = 0; i < inputs.length; i++) {
            ((EditText) calc.findViewById(fields[i])).setText(inputs[i]);
        }
    }

    private static String text(LiZhongHuanSuanActivity calc, int id) {
        return ((TextView) calc.findViewById(id)).getText().toString();
    }
}
