package ru.sollano.app.domain

/** Категории расходов, на которые калькулятор разбивает итог. */
enum class BudgetItem { HOUSING, FOOD, TRANSPORT, ACTIVITIES, FLIGHTS, VISA, INSURANCE }
