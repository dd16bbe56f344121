// Plays the start's scripts (README's start command, its output in the file given) in boot.html, in
// headless Chromium, with a stand-in for the activity's JavaScript interface that records the page's
// actions. Loads boot.html where the start shows a load, and checks that each load sends
// init-with-session alone. Checks that the last screen shows the header and the cards with the texts
// given, and that a click on a card's button sends sync with that button's id. Writes target/page.png.
import { readFileSync } from 'node:fs';
import { fileURLToPath, pathToFileURL } from 'node:url';
import { chromium } from 'playwright-core';

const [output, ...texts] = process.argv.slice(2);
const lines = readFileSync(output, 'utf8').split('\n')
		.filter(line => line.trim() && !line.startsWith('\u001b'));
const loads = '=== page loads ';
const root = fileURLToPath(new URL('../../..', import.meta.url));

const browser = await chromium.launch({
	executablePath: '/usr/bin/chromium',
	args: ['--no-sandbox', '--disable-gpu', '--disable-background-networking', '--disable-component-update',
		'--disable-sync', '--no-first-run'],
});
const failures = [];
let scripts = 0;
try {
	const page = await browser.newPage({ viewport: { width: 1024, height: 768 } });
	page.on('pageerror', error => failures.push('page error: ' + error.message));
	await page.addInitScript(() => {
		window.sent = [];
		window.Android = { remoteInterface: (action, parameter) => window.sent.push([action, parameter]) };
	});
	for (const line of lines.slice(lines.findIndex(line => line.startsWith(loads)))) {
		if (line.startsWith(loads)) {
			await page.goto(pathToFileURL(root + 'src/main/assets/boot.html').href);
			const loadActions = await page.evaluate(() => window.sent.map(call => call[0]).join(','));
			if (loadActions !== 'init-with-session') {
				failures.push('at its load the page sent ' + loadActions);
			}
		} else if (!line.startsWith('===')) {
			await page.evaluate(script => (0, eval)(script), line);
			scripts++;
		}
	}

	const header = page.locator('.wikit-header .title');
	if (!await header.isVisible() || !(await header.innerText()).trim()) {
		failures.push('no header title shows');
	}
	const cards = page.locator('.wikit-card');
	if (!await cards.count()) {
		failures.push('no card shows');
	}
	console.log('header: ' + await header.innerText());
	for (const card of await cards.all()) {
		console.log('card: ' + (await card.innerText()).replace(/\s+/g, ' '));
		if (!await card.locator('.wikit-card-header-title').isVisible()) {
			failures.push('a card without a visible title');
		}
	}
	for (const text of texts) {
		if (!await page.getByText(text, { exact: true }).first().isVisible()) {
			failures.push('nothing shows ' + text);
		}
	}
	await page.screenshot({ path: root + 'target/page.png', fullPage: true });

	const button = cards.locator('button:visible').first();
	const id = await button.getAttribute('id');
	await page.evaluate(() => window.sent = []);
	await button.click();
	// The page's fields come first in a sync, then the click.
	const sent = await page.evaluate(() => window.sent);
	const elements = sent.length === 1 && sent[0][0] === 'sync' ? JSON.parse(sent[0][1]).elements : [];
	if (JSON.stringify(elements.at(-1)) !== JSON.stringify([id, 'click'])) {
		failures.push('a click on button ' + id + ' sent ' + JSON.stringify(sent));
	}
} finally {
	await browser.close();
}
if (failures.length) {
	console.error(failures.join('\n'));
	process.exit(1);
}
console.log('page: ' + scripts + ' scripts played, header, cards and a click checked');
