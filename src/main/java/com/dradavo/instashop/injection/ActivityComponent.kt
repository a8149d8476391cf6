package com.dradavo.instashop.injection

import android.app.Activity

/** What an activity hands to the screens it hosts: the activity itself. */
class ActivityComponent(val activity: Activity)
