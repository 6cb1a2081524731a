/*
 * Main screen that hosts MessageFragment in main_content beside a navigation drawer. The drawer
 * offers cache clearing, account info, an unbinding helper, an update check that needs a storage
 * permission, and logout. _setNavigationView shows either a login button or the user's name
 * depending on App.GUID. It runs at start and again after a login result, so the header follows
 * the login state. The back key closes the drawer first, then pops the fragment back stack, and
 * otherwise exits on a second press within two seconds.
 */
package cn.bravidor.handinfo.Activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bravidor.handinfo.App;
import cn.bravidor.handinfo.R;
import cn.bravidor.handinfo.bean.UserResult;
import cn.bravidor.handinfo.cache.DiskGildeCache;
import cn.bravidor.handinfo.fragment.MessageFragment;
import cn.bravidor.handinfo.tools.CommonTools;
import cn.bravidor.handinfo.tools.SharedPreferencesTools;
import cn.bravidor.handinfo.tools.UpdateApkUtils;

import java.io.UnsupportedEncodingException;

public class MessageActivity extends BaseActivity {
  @BindView(R.id.titleName)
  TextView titleName;
  @BindView(R.id.btn_cancel)
  ImageButton btnCancel;

  Fragment fragment;
  @BindView(R.id.navigation_view)
  NavigationView mNavigationView;
  @BindView(R.id.drawer_layout)
  DrawerLayout drawerLayout;
  Button btn_login;
  TextView tv_username;
  /**
   * Time of the last back press that showed the exit hint. Starting at 0 means the first press
   * always shows the hint.
   */
  private long exitTime = 0;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_measage);
    ButterKnife.bind(this);
    _init();
    try {
      _initNavigationView();
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }
    fragment = new MessageFragment();
    FragmentManager fm = getSupportFragmentManager();
    FragmentTransaction transaction = fm.beginTransaction();
    // replace without addToBackStack, so this fragment adds no back-stack entry that isHasFragment
    // would count.
    transaction.replace(R.id.main_content, fragment).commit();
  }

  private void _init() {
    btnCancel.setVisibility(View.GONE);
  }

  private void _initNavigationView() throws UnsupportedEncodingException {
    mNavigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
      @Override
      public boolean onNavigationItemSelected(MenuItem item) {
        switch (item.getItemId()) {

          case R.id.item_clear_cache:
            // 系统内各缓存清理
            DiskGildeCache.deleteFilesByDirectory(MessageActivity.this);
            break;

          case R.id.item_account_info:
            // Opens account info only for a logged-in user; _setNavigationView also hides this
            // item when App.GUID is null.
            if (App.GUID != null) {
              Intent accountInformationIntent = new Intent(MessageActivity.this, MyAccountInformation.class);
              startActivity(accountInformationIntent);
            }
            break;
          case R.id.item_zizhujiebang:
            Intent hahaIntent = new Intent(MessageActivity.this, HelPunBundLingActivity.class);
            startActivity(hahaIntent);
            break;
          case R.id.item_jiancegengxin:
            if (item.getItemId() == R.id.item_jiancegengxin) {
              // On API 23 and above the storage permission is requested first with code 8, and
              // onRequestPermissionsResult runs the update check only if it is granted. Older
              // versions check at once.
              if (Build.VERSION.SDK_INT >= 23) {
                requestPermissions(
                    new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, 8);

              } else {
                UpdateApkUtils.detectionUpdateHttp(MessageActivity.this);
              }
            }
            break;
          case R.id.item_logout:
            initLogoutDialog(drawerLayout);
            break;
        }
        // Returning true for every item marks it as handled and selected.
        return true;
      }
    });
    _setNavigationView();
  }

  /**
   * Public and safe to call again: it re-reads header view 0, resets the login listener and
   * switches the visible items to match App.GUID. The recharge item is hidden in every state.
   */
  public void _setNavigationView() throws UnsupportedEncodingException {
    mNavigationView.getMenu().findItem(R.id.item_recharge).setVisible(false);
    tv_username = (TextView) mNavigationView.getHeaderView(0).findViewById(R.id.username);
    btn_login = (Button) mNavigationView.getHeaderView(0).findViewById(R.id.login);
    btn_login.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {

        Intent intent=new Intent();
        intent.setClass(MessageActivity.this,LoginActivity.class);
        // Request code 1009 is the one onActivityResult matches to refresh this header.
        startActivityForResult(intent,1009);
      }
    });
    if (App.GUID == null) {
      tv_username.setVisibility(View.GONE);
      btn_login.setVisibility(View.VISIBLE);
      mNavigationView.getMenu().findItem(R.id.item_logout).setVisible(false);
      mNavigationView.getMenu().findItem(R.id.item_account_info).setVisible(false);
    } else {
      btn_login.setVisibility(View.GONE);
      tv_username.setVisibility(View.VISIBLE);
      mNavigationView.getMenu().findItem(R.id.item_logout).setVisible(true);
      mNavigationView.getMenu().findItem(R.id.item_account_info).setVisible(true);
      setUserName();
    }
  }

  /**
   * Reads the cached user stored under "currentUser" and decodes its real name. An empty name
   * shows a placeholder, and no cached user shows the please_login string.
   */
  private void setUserName() throws UnsupportedEncodingException {
    UserResult userResult =
        (UserResult) SharedPreferencesTools.newInstance(this, "shareCurrent")
            .getInfo("currentUser");
    if (userResult != null) {
      String username = CommonTools.decode2String(userResult.userInfo.getTrueName());
      tv_username.setText(username.equals("") ? "测试用户" : username);
    } else {

      tv_username.setText(getResources().getString(R.string.please_login));
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode == 1 && requestCode ==1009) {
      try {
        _setNavigationView();
      } catch (UnsupportedEncodingException e) {
        e.printStackTrace();
      }
    }

  }

  /**
   * 重写返回键事件
   */
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Example: with exitTime 0, a back press at 10000 ms gives a difference of 10000, above 2000,
    // so the hint shows and exitTime becomes 10000. A press at 11500 gives 1500 and exits. While
    // the drawer is open, any key just closes it.
    boolean tag = false;
    if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
      drawerLayout.closeDrawers();
    } else if (keyCode == KeyEvent.KEYCODE_BACK) {
      if (!isHasFragment()) {
        if ((System.currentTimeMillis() - exitTime) > 2000) {
          Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
          exitTime = System.currentTimeMillis();
        } else {
          System.exit(0);
        }
      }
    } else {
      tag = super.onKeyDown(keyCode, event);
    }
    return tag;
  }

  /**
   * 是否有fragment
   */
  private boolean isHasFragment() {
    boolean tag = true;
    int stackCount = getSupportFragmentManager().getBackStackEntryCount();
    if (stackCount == 0) {
      tag = false;
    } else {
      tag = true;
      getSupportFragmentManager().popBackStack();
    }
    return tag;
  }

  @Override
  public void onRequestPermissionsResult(int requestCode,
      String[] permissions, int[] grantResults) {
    if (requestCode == 8) {
      // An empty grantResults, as when the request is cancelled, skips the update check.
      if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        UpdateApkUtils.detectionUpdateHttp(MessageActivity.this);
      }
    }
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
  }
}
