package events

/**
 * Search state held by the company list's view model; the code reads none of its members.
 */
class CompanyEvent
