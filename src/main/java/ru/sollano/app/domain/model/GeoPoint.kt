package ru.sollano.app.domain.model

import kotlinx.serialization.Serializable

/** Геоточка. В контенте гео хранится как {"lat":…,"lon":…} — совпадает
 * с этой data-class 1:1, поэтому можно декодировать без кастомного сериализатора. */
@Serializable
data class GeoPoint(val lat: Double, val lon: Double)
