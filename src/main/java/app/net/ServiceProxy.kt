/*
 * Exposes a TimeStampApi created from the shared Retrofit instance at construction.
 */
package app.net

class ServiceProxy {

    val service: TimeStampApi = NetInst.create(TimeStampApi::class.java)


}
