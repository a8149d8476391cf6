package com.dradavo.instashop.subCategories.view
