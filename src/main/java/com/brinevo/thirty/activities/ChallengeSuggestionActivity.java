package com.brinevo.thirty.activities;

/**
 * The challenge suggestion screen that the profile opens: NewLogin already shows it, under this
 * name too.
 */
public class ChallengeSuggestionActivity extends NewLogin {
}
