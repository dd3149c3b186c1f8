package com.bytedance.novel.proguard

/**
 * Services of the reader keyed by NovelService.getType(). NovelInitializer registers the defaults
 * at SDK init; a later register with the same type replaces the earlier service.
 */
object ServiceRegistry {

    @JvmField
    val instance: ServiceRegistry = this

    private val services = HashMap<String, NovelService>()

    @JvmStatic
    @Synchronized
    fun register(service: NovelService) {
        val old = services.put(service.type, service)
        if (old != null && old !== service) {
            old.onRelease()
        }
    }

    @JvmStatic
    @Synchronized
    fun isRegistered(type: String): Boolean = services.containsKey(type)

    /**
     * The service registered under type, or null.
     */
    @JvmStatic
    @Synchronized
    fun getService(type: String): NovelService? = services[type]

    /**
     * The service registered under type when it is a T, else null.
     */
    inline fun <reified T> create(type: String): T? = getService(type) as? T
}
