package com.dradavo.instashop.models.pojo_models
