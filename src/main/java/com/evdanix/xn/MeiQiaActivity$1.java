package com.evdanix.xn;

import android.view.MotionEvent;
import android.view.View;

class MeiQiaActivity$1
  implements View.OnTouchListener
{
  final MeiQiaActivity activity;
  
  MeiQiaActivity$1(MeiQiaActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public boolean onTouch(View view, MotionEvent event)
  {
    // Action 0 is ACTION_DOWN. Returning false lets the touched view still handle the event.
    if (event.getAction() == 0) {
      activity.hideKeyboard();
    }
    return false;
  }
}
