package app.core.contract.base

/** What every request callback of the follow list is (no members of its own). */
interface BaseCallback
