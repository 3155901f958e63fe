// Stand-in for the Meiqia customer-service SDK UI (vendor SDK + chat server, no registry serves it): the
// chat screen; as a plain Activity it shows nothing, since no chat service is here.
package com.meiqia.meiqiasdk.activity;

import android.app.Activity;

public class MQConversationActivity extends Activity {
}
