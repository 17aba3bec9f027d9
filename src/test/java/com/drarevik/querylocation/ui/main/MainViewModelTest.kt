/*
 * Tests MainViewModel against the server. load clears observedList, reloads it, waits for the
 * given size, and returns the usernames with "*" marking the checked one. The first test covers
 * several cases. The own entry comes first and is checked by default, and a selection is carried
 * across reloads by number. An unknown number leaves nothing checked, and updateLocation matches
 * entries by user id. Having nobody to see selects the own entry. The second test checks the
 * unread flag and authorizedEvent against server state.
 */
package com.drarevik.querylocation.ui.main

import com.drarevik.querylocation.data.entity.LatestLocation
import com.drarevik.querylocation.data.entity.ObserverObserved
import com.drarevik.querylocation.host.Host
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainViewModelTest {
    private val server = Host.server

    private fun load(vm: MainViewModel, size: Int): List<String> {
        // Clearing first makes the size wait at 713 see the reloaded list, not an old one of the
        // same size.
        vm.observedList.value = emptyList()
        vm.loadObservedList()
        Host.idleUntil { vm.observedList.value!!.size == size }
        return vm.observedList.value!!.map { it.observedUsername + (if (it.checked) "*" else "") }
    }

    /**
     * Only the username is set, so a selection can only match by number.
     */
    private fun select(vm: MainViewModel, phone: String) = vm.checkedObserved.setValue(ObserverObserved().apply { observedUsername = phone })

    @Test
    fun observedListOwnEntryFirstSelectionCarriedByNumber() {
        val (a, b, c) = listOf("13900000001", "13900000002", "13900000003")
        share(a, b)
        share(a, c)
        signInAs(a)
        val vm = MainViewModel()
        assertEquals(listOf("$a*", b, c), load(vm, 3))
        select(vm, c)
        assertEquals(listOf(a, b, "$c*"), load(vm, 3))
        // A number that is not in the list leaves nothing checked after the reload.
        select(vm, "13900000009")
        assertEquals(listOf(a, b, c), load(vm, 3))

        // updateLocation matches observedId to userId; null is ignored.
        vm.updateLocation(LatestLocation().apply { userId = server.user(b).id; lat = 1.0; time = 3L })
        vm.updateLocation(LatestLocation().apply { userId = "0"; lat = 9.0 })
        vm.updateLocation(null)
        // Only index 1 (b) gets lat 1.0. User "0" matches no entry, and null changes nothing.
        assertEquals(listOf(null, 1.0, null), vm.observedList.value!!.map { it.location.lat })
        assertEquals(3L, vm.observedList.value!![1].location.time)

        // Nobody to see: the own entry is checked and selected.
        signInAs("13900000004")
        // b is selected but is not seen by the new user, so the reload checks and selects the own
        // entry instead.
        select(vm, b)
        assertEquals(listOf("13900000004*"), load(vm, 1))
        assertEquals("13900000004", vm.checkedObserved.value!!.observedUsername)
    }

    @Test
    fun unreadAndAuthorizedFollowTheServer() {
        val (a, b) = listOf("13900000011", "13900000012")
        share(a, b)
        val token = signInAs(a)
        val vm = MainViewModel()
        vm.loadUnreadCount()
        assertEquals(true, Host.idleUntil { vm.unread.value == true })
        // Marks every server message as read, so the next load turns unread false.
        server.call("POST", "/msg/mark/read", token, mapOf("ids" to server.messages().map { it.id }))
        vm.loadUnreadCount()
        assertEquals(true, Host.idleUntil { vm.unread.value == false })

        // Authorized when somebody seen has unexpired VIP.
        vm.checkAuthorized()
        // Without anyone holding VIP, no event arrives within 1 s.
        assertEquals(false, Host.idleUntil(1000) { vm.authorizedEvent.value != null })
        // b's VIP now expires one minute from now, so the next check posts the event.
        server.user(b).vipExpires = System.currentTimeMillis() + 60_000
        vm.checkAuthorized()
        assertEquals(true, Host.idleUntil { vm.authorizedEvent.value != null })
    }
}
