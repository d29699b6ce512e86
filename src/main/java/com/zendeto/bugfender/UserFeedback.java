/*
 * Opens the Bugfender feedback screen from the given activity, with a fixed title, hints and
 * button label, and a greeting that ends with the Bugfender device identifier.
 */
package com.zendeto.bugfender;

import android.app.Activity;
import android.content.Intent;

import com.bugfender.sdk.Bugfender;

public class UserFeedback {

    public static final void sendFeedback(Activity activity) {
        String title = "Feedback";

        StringBuffer allMessage = new StringBuffer().append("Dear user thank you for providing your feedback, It's help us to understand your issue. ");

        allMessage.append("Device Identifier : ").append(Bugfender.getDeviceIdentifier());

        Intent feedbackIntent = Bugfender.getUserFeedbackActivityIntent(activity,
                title,
                allMessage.toString(),
                "The subject of your feedback",
                "Your feedback",
                "Send");

        // Request code 2222 identifies this result in the activity's onActivityResult.
        activity.startActivityForResult(feedbackIntent, 2222);
    }
}
