package com.dradavo.instashop.scheduled.adapter
