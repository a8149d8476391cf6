package com.dradavo.instashop.prescriptions.adapter
