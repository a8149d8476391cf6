// Stand-in for com.tinder.scarlet.ws.Receive of Scarlet (see ../Scarlet.kt): marks the method that gives the events.
package com.tinder.scarlet.ws

@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class Receive
