/*
 * Collects search input and starts the result screen with it: a title keyword, one of two type
 * choices and a date delivered over RxBus. init checks the first radio button, which sets the type
 * through onCheckedChanged. While the screen is started, DateBean events update both the date
 * fields and dateBean. The search button then bundles everything in jump and opens
 * NewSearchResultActivity.
 */
package cn.bravidor.handinfo.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bravidor.handinfo.Activity.V21.NewSearchResultActivity;
import cn.bravidor.handinfo.R;
import cn.bravidor.handinfo.bean.DateBean;
import cn.bravidor.handinfo.rxjava.RxBus;
import cn.bravidor.handinfo.view.ChangeBirthDialog;

import rx.Subscription;
import rx.functions.Action1;

import java.util.Calendar;

public class SearchActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    @BindView(R.id.title)
    EditText title;
    @BindView(R.id.day)
    TextView day;
    @BindView(R.id.monthdate)
    TextView monthdate;
    @BindView(R.id.type)
    RadioGroup type;
    @BindView(R.id.yeardate)
    TextView yeardate;
    @BindView(R.id.search_button)
    Button search_button;
    @BindView(R.id.titleName)
    TextView titleName;

    /**
     * 1 when the first radio button is checked, 2 when the second is.
     */
    private int current_type = 1;

    private static final String TAG = "SearchActivity";
    /**
     * The last date received from the bus; it stays null until an event arrives and is passed on
     * as is.
     */
    private DateBean dateBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        // The listener is set before the first button is checked, so that check runs
        // onCheckedChanged.
        type.setOnCheckedChangeListener(this);
        RadioButton first = (RadioButton) type.getChildAt(0);
        first.setChecked(true);

    }

    private Subscription eventBusSubscription;

    @Override
    protected void onStart() {
        super.onStart();
        // Subscribing in onStart and unsubscribing in onStop means dates are only received while
        // the screen is visible.
        initEventBus();
    }

    private void initEventBus() {
        eventBusSubscription = RxBus.getDefault().toObservable(DateBean.class).subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                final DateBean bean = (DateBean) o;
                showDate(bean);
            }

            public void showDate(DateBean bean) {
                dateBean = bean;
                // Missing parts show placeholders: 请选择 for day and month, and 一年内 for year.
                if (bean.getDay() != null) {
                    day.setText(bean.getDay());
                } else {
                    day.setText("请选择");

                }
                if (bean.getMonth() != null) {
                    monthdate.setText(bean.getMonth());
                } else {
                    monthdate.setText("请选择");

                }
                if (bean.getYear() != null) {
                    yeardate.setText(bean.getYear());
                } else {
                    yeardate.setText("一年内");

                }
                Log.e(TAG, "选择的时间是:" + bean.toString());
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable o) {
                showError(o);
            }

            public void showError(Throwable e) {
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        eventBusSubscription.unsubscribe();
    }

    public void doChooseDate(View view) {
        // Calendar.MONTH counts from zero, so in March it gives 2 and the dialog receives 3.
        Calendar calendar = Calendar.getInstance();
        ChangeBirthDialog mChangeBirthDialog = new ChangeBirthDialog(SearchActivity.this);
        //设置默认时间, month+1设置自然月
        mChangeBirthDialog.setDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE));
        mChangeBirthDialog.show();
    }

    @OnClick(R.id.search_button)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_button:
                jump();
                break;

            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // A checked id that belongs to neither of the first two children leaves current_type
        // unchanged.
        if (group.getChildAt(0).getId() == checkedId) {
            current_type = 1;
        } else if (group.getChildAt(1).getId() == checkedId) {
            current_type = 2;
        }
    }

    protected void jump() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("dateBean", dateBean);
        // Concatenating with an empty string turns the Editable into a String.
        bundle.putString("title", title.getText() + "");
        bundle.putInt("type", current_type);
        intent.putExtras(bundle);
        intent.setClass(this, NewSearchResultActivity.class);
        startActivity(intent);
    }
}
