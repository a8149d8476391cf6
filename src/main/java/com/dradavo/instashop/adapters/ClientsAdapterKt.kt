package com.dradavo.instashop.adapters
