package com.dradavo.instashop.openCategory.view
