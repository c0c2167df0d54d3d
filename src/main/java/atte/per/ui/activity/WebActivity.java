/*
 * Gives BaseWebActivity its layout, container, fixed start URL and title handling. The page title
 * reported by the base class becomes the activity title.
 */
package atte.per.ui.activity;

import android.os.Bundle;
import android.widget.RelativeLayout;

import atte.per.personalattendance.R;

import com.rallerel.frame.base.BaseWebActivity;

public class WebActivity extends BaseWebActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public int getLayoutId() {
    return R.layout.act_web;
  }

  @Override
  public RelativeLayout getFillParent() {
    // The parent view in act_web must be a RelativeLayout, or the implicit cast fails.
    return findViewById(R.id.parent);
  }

  @Override
  public String getURL() {
    return "http://www.baidu.com";
  }

  @Override
  public void receivedTitle(String title) {
    setTitle(title);
  }
}
