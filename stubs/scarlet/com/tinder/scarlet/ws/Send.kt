// Stand-in for com.tinder.scarlet.ws.Send of Scarlet (see ../Scarlet.kt): marks the method that sends its argument.
package com.tinder.scarlet.ws

@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class Send
