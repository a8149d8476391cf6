package com.dradavo.instashop.favorites.view
