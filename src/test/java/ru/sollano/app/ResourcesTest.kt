package ru.sollano.app

import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Every id of the checked-in R.java resolves to the resource of that name in the linked resource table. */
@RunWith(RobolectricTestRunner::class)
class ResourcesTest {
    @Test fun everyIdOfRJavaResolves() {
        val res = ApplicationProvider.getApplicationContext<android.content.Context>().resources
        for (type in R::class.java.classes.filter { it.simpleName != "styleable" }) for (f in type.fields) {
            val id = f.getInt(null)
            assertEquals("ru.sollano.app:${type.simpleName}/${f.name}", res.getResourceName(id).replace('.', '_').replaceFirst("ru_sollano_app", "ru.sollano.app"))
        }
    }
}
