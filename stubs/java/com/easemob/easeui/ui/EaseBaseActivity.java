// Stand-in for EaseUI (the Easemob chat UI library): base of the chat screens, a FragmentActivity
// that can host the chat fragments.
package com.easemob.easeui.ui;

import android.support.v4.app.FragmentActivity;

public class EaseBaseActivity extends FragmentActivity {
}
