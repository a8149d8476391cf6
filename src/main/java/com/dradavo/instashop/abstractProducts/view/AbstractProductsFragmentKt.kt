package com.dradavo.instashop.abstractProducts.view
