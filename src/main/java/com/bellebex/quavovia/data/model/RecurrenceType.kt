package com.bellebex.quavovia.data.model

/** How often a Schedule repeats; stored in the Schedule table by name. */
enum class RecurrenceType { ONCE, EACH_MINUTE, HOURLY, DAILY, WEEKLY, MONTHLY }
