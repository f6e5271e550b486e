package ru.sollano.app.domain.model

import java.time.LocalDate
import kotlinx.serialization.Serializable

@Serializable
data class Country(
    val code: String,
    val nameRu: String,
    val region: String,
    val kind: DestinationKind = DestinationKind.COUNTRY,
    @Serializable(with = LocalDateSerializer::class) val updatedAt: LocalDate,
    val filters: CountryFilters,
    val sections: List<Section>,
    val budget: TripBudgetData? = null,
    val checklist: List<ChecklistItem> = emptyList(),
    // --- визуальное ядро (все optional — приложение не ломается, пока данные не пришли) ---
    val tagline: String = "",                       // одна строка-манифест под названием
    val heroPhoto: Photo? = null,
    val gallery: List<Photo> = emptyList(),
    val attractions: List<Attraction> = emptyList(),
    val cities: List<City> = emptyList(),
    val continent: Continent? = null,
    val contentLevel: ContentLevel = ContentLevel.FULL,
    // --- факт-карточка, практика, оповещения, экстренные, разговорник (opt-in) ---
    val facts: CountryFacts? = null,
    val practical: Practical? = null,
    val alerts: List<Alert> = emptyList(),
    val emergency: Emergency? = null,
    val phrasebook: Phrasebook? = null,
    val citiesTotal: Int? = null,                   // сколько городов во всей стране
) {
    val featuredAttractions: List<Attraction> by lazy {
        // If no attraction is flagged featured, fall back to the 8 most popular; an empty
        // attractions list yields an empty result.
        attractions.filter { it.featured }.ifEmpty { attractions.sortedByDescending { it.popularity }.take(8) }
    }
    /** Карта кластеров: число достопримечательностей на город за один проход. */
    val sightsByCity: Map<String, Int> by lazy {
        // Attractions without a cityId are not counted.
        attractions.mapNotNull { it.cityId }.groupingBy { it }.eachCount()
    }
    fun city(id: String): City? = cities.firstOrNull { it.id == id }
    /** Лёгкая выжимка без тяжёлых gallery/attractions/cities. */
    fun toSummary() = CountrySummary(
        code, nameRu, region, kind, updatedAt, filters, tagline, heroPhoto, continent, contentLevel,
        mainClimate?.second?.sortedBy { it.month }?.map { MonthBrief(it.tMax, it.seaTemp) } ?: emptyList(),
    )
    /** Климат первого города с данными за все 12 месяцев. */
    val mainClimate: Pair<City, List<MonthClimate>>? by lazy {
        // Only a city with exactly 12 climate entries qualifies; otherwise null, and the summary
        // gets an empty month list.
        cities.firstOrNull { it.climate.size == 12 }?.let { it to it.climate }
    }
    /** Все фото карточки, дедуплицированные по URL. */
    val allPhotos: List<Photo> by lazy {
        // Order sets priority: distinctBy keeps the first photo per URL, so the hero wins over
        // gallery, and gallery wins over attraction and city photos.
        buildList {
            heroPhoto?.let(::add)
            addAll(gallery)
            addAll(featuredAttractions.mapNotNull { it.photo })
            addAll(cities.mapNotNull { it.photo })
        }.distinctBy { it.url }
    }
    /** Первые города для показа + общее число городов. */
    val mainCities: List<City> get() = cities.take(MAIN_CITIES)
    /**
     * Never below the loaded list: citiesTotal 5 with 7 cities gives 7; absent citiesTotal gives
     * cities.size.
     */
    val totalCities: Int get() = maxOf(citiesTotal ?: 0, cities.size)
    fun sectionsOf(block: Block) = sections.filter { it.block == block && it.bodyMarkdown.isNotBlank() }

    companion object {
        const val MAIN_CITIES = 12
    }
}
