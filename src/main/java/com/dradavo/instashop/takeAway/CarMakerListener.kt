/*
 * Callback fired when the user picks one car maker.
 */
package com.dradavo.instashop.takeAway

import com.dradavo.instashop.models.pojo_models.CarMakers

interface CarMakerListener {
    fun onCarMakerSelected(carMaker: CarMakers)
}
