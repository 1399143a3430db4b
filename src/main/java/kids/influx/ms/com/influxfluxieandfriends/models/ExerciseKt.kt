package kids.influx.ms.com.influxfluxieandfriends.models

/**
 * These must match exerciseType strings exactly; loadJson stores content for only three.
 */
const val TYPE_CARDS = "FLASH_CARD"
const val TYPE_MEMORY = "MEMORY_GAME"
const val TYPE_GUESSING = "GUESSING_GAME"
const val TYPE_SLIDESHARE = "SLIDE_SHARE"
const val TYPE_WARDOBRE = "WARDROBE_GAME"
const val TYPE_PET = "PET_GAME"
