package com.belvefen.starco;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * Starts the program: the five folders' beans, the framework replacements and the sign-in classes.
 */
@SpringBootApplication(scanBasePackages = {"com.belvefen", "com.telrifen", "com.obvira"})
public class StarcoApplication {

    public static void main(String[] args) {
        SpringApplication.run(StarcoApplication.class, args);
    }
}
