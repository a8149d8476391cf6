// Stand-in for com.tinder.scarlet.streamadapter.rxjava2.RxJava2StreamAdapterFactory of Scarlet 0.2.x (see
// ../../Scarlet.kt): the services here return Scarlet's own Stream, which needs no adapting.
package com.tinder.scarlet.streamadapter.rxjava2

class RxJava2StreamAdapterFactory
