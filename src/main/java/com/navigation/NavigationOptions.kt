package com.navigation

/**
 * Options of one [com.router.Router.navigate] call; callers pass the defaults.
 */
class NavigationOptions
