package com.dradavo.instashop.abstractProducts.viewModel
